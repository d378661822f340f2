/*
 * Holds one bubble's pixel cell, lifetime, hit flag and type; BubleSystem marks bombs with type
 * -1.
 */
package com.sytelix.runball;

public class Buble {
    int X;
    int Y;
    boolean Stared;
    int LifeTime;
    boolean Hit;
    int Type;

    public Buble(int x, int y, boolean stared, int lifeTime, int type)
    {
        X = x;
        Y = y;
        Stared = stared;
        LifeTime = lifeTime;
        Hit = false;
        Type = type;
    }
}

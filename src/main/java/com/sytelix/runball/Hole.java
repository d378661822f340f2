/*
 * Holds one hole's pixel position; BubleSystem compares it exactly against cells.
 */
package com.sytelix.runball;

public class Hole {
    int X;
    int Y;

    public Hole(int x, int y)
    {
        X = x;
        Y = y;
    }
}

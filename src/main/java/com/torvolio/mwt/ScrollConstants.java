/*
 * Nine int codes, 0 to 8, naming four corners, four sides and a fill placement; the interface
 * holds only these codes and no layout logic.
 */
package com.torvolio.mwt;

/**
 * Placement constants for scrolling components.
 */
public interface ScrollConstants {

    public static final int kSouthEast = 0;
    public static final int kSouthWest = 1;
    public static final int kNorthEast = 2;
    public static final int kNorthWest = 3;
    public static final int kSouth     = 4;
    public static final int kNorth     = 5;
    public static final int kEast      = 6;
    public static final int kWest      = 7;
    public static final int kFill      = 8;

}

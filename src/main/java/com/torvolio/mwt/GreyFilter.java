package com.torvolio.mwt;

import java.awt.image.RGBImageFilter;

/**
 * Image filter that lightens every pixel towards white by the given
 * greyness, keeping the alpha channel.
 */

class GreyFilter extends RGBImageFilter {
        private int greyness;

        public GreyFilter(int greyness) {
            // Each pixel is filtered on its own with no use of x or y, so the palette entries can
            // be filtered in place of every pixel.
            canFilterIndexColorModel = true;
            this.greyness = greyness;
        }

        /**
         * Moves one 8-bit channel towards 255 by greyness/255 of its distance; with greyness 128,
         * a channel of 0 becomes 255 - (int)(255*127/255.0) = 128.
         */
        private int grey(int rgb, int offShift) {
            return (255 - (int)((255 - (rgb >> offShift & 0xff)) *
                                (255 - greyness)/255.0f)) << offShift;
        }

        private int grey(int rgb) {
            return ((rgb & 0xff000000) |
                    grey(rgb,16) | grey(rgb,8) | grey(rgb,0));
        }

        public int filterRGB(int x, int y, int rgb) {
            return grey(rgb);
        }
    }

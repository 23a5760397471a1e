/*
 * Checks that Populator fills an array of a requested length with the given image values, and with
 * 0 for empty slots unless populateWithoutZero is used, that getCounts matches the array, and that
 * no outcome is far rarer than the others.
 */
package com.dorrarix.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class PopulatorTest {
    private static final int[] IMAGES = {11, 22, 33};

    /** How often each image, and in the last place 0 (an empty slot), stands in the array. */
    private static int[] tally(int[] filled) {
        int[] seen = new int[IMAGES.length + 1];
        for (int value : filled) {
            // Works because every image is a multiple of 11: 22 / 11 - 1 = 1, while 0 takes the
            // extra last bucket.
            int at = value == 0 ? IMAGES.length : value / 11 - 1;
            seen[at]++;
        }
        return seen;
    }

    @Test
    public void populateFillsWithImagesOrEmptySlotsAndCountsEach() {
        Populator populator = new Populator(400, IMAGES);
        populator.populate();
        int[] seen = tally(populator.getImgArr());
        assertArrayEquals(populator.getCounts(), new int[] {seen[0], seen[1], seen[2]});
        for (int each : seen) {
            // 400 slots over four outcomes (three images and empty) average 100; the delta of 60
            // accepts any tally from 40 to 160.
            assertEquals(100, each, 60);
        }
    }

    @Test
    public void populateWithoutZeroLeavesNoEmptySlot() {
        Populator populator = new Populator();
        populator.setPrameters(300, IMAGES);
        populator.populateWithoutZero();
        int[] seen = tally(populator.getImgArr());
        assertEquals(0, seen[IMAGES.length]);
        assertArrayEquals(populator.getCounts(), new int[] {seen[0], seen[1], seen[2]});
        for (int i = 0; i < IMAGES.length; i++) {
            assertEquals(100, seen[i], 60);
        }
    }

    @Test
    public void populatingBeforeTheArraysAreSetThrows() {
        try {
            // Neither the length nor the images have been set yet.
            new Populator().populate();
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            new Populator().populateWithoutZero();
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}

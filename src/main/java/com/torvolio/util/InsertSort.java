package com.torvolio.util;

public class InsertSort {
    /**
     * Returns a new array sorted ascending by compareTo and leaves the input untouched. Null and
     * empty input are returned as is. Equal elements keep their input order, since each goes
     * before the first strictly greater one: [3,1,2] becomes [1,2,3].
     */
    public static Sortable[] insertSort (Sortable[] values) {
        if (values == null) {
            return values;
        }
        if (values.length < 1) {
            return values;
        }

        Sortable[] mySorted;
        int nextElement;
        int insertPos;
        boolean insertCompleted;

        nextElement = 1;
        mySorted = new Sortable[values.length];

        mySorted[0] = values[0];

        // Start inserting elements
        for (int j = 1; j < values.length; j++) {
            insertCompleted = false;
            insertPos = 0;

            while (insertPos < nextElement) {
                // Elements must not be null; each is used in compareTo, as receiver or as
                // argument.
                if (mySorted[insertPos].compareTo(values[j]) > 0) {

                    if (insertPos <= (nextElement-1)) {
                        // Make room for element
                        for (int i = nextElement; i > insertPos; i--) {
                            mySorted[i] = mySorted[i-1];
                        }
                        mySorted[insertPos] = values[j];
                        nextElement++;
                        insertCompleted = true;
                    }

                    // Ends the scan once the element has been placed.
                    insertPos = nextElement;
                } else {
                    insertPos++;
                }
            }
            //
            // Element has not been inserted so is therefore >= all elements in the sorted list;
            // hence, add it to the end of the list.
            //
            if (!insertCompleted) {
                mySorted[nextElement++] = values[j];
            }
        }
        return mySorted;
    }
}

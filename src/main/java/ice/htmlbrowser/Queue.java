/*
 * A first-in, first-out queue built on Vector: push appends at the end, and pop removes and
 * returns the element at index 0.
 */
package ice.htmlbrowser;

import java.util.Vector;

class Queue extends Vector {

        private static boolean debug = false;

        public Queue () {
        }

        public Object push(Object element) {
            addElement(element);
            return element;
        }

        public synchronized Object pop() {

            int len = size();
            // On an empty queue, peek throws EmptyQueueException, so pop fails before anything is
            // removed.
            Object obj = peek();
            debug("" + len + " elements on queue, 1st = " + obj);
            removeElementAt(0);
            return obj;
        }


        public synchronized Object peek() {
            if (size() == 0) {
                throw new EmptyQueueException();
            } else
                return firstElement();
        }

        public boolean empty() {
            return (size() == 0);
        }

        private void debug(String s) {
            if (debug)
                System.out.println("Queue::" + s);
        }
}

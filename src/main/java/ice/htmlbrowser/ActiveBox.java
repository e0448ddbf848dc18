package ice.htmlbrowser;

// Boxes that do something while their document is on show (applets, animated images, tables
// holding such boxes). The document tells them when it is shown, hidden, or stops loading.
interface ActiveBox {
    public void activeShow();
    public void activeHide();
    /**
     * Sent when loading of the document stops, which is neither a show nor a hide.
     */
    public void activeInterrupt();
}

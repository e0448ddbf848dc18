package ice.htmlbrowser;

// Entries used for Form submission
interface FormEntry {
    /**
     * Name and value form one pair of submitted form data.
     */
    public String getName();
    public String getValue();
    public void reset();
}

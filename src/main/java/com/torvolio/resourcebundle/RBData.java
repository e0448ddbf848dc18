package com.torvolio.resourcebundle;

import com.torvolio.diamonds.TableModel;
import com.torvolio.util.Repository;

import java.io.Serializable;

/**
 * The data for the resource bundle table is stored in this class.
 *
 */
class RBData implements Serializable {
    static final long serialVersionUID = 1772501215977146682L;

    RBColumn[] columns;
    String className;
    String packageName;

    /**
     * Constructor where data is copied from the parameter.
     *
     * @param tableModel A TableModel consisting of Strings
     * with which to initialise.
     * @param className The class name for code generation.
     * @param packageName The package name for code generation.
     */
    public RBData(TableModel tableModel, String className, String packageName) {
        // One RBColumn is made for each column, copying the whole table column by column.
        int cols = tableModel.getCols();

        // Copy the resources.
        columns = new RBColumn[cols];
        for (int col = 0; col < cols; col++) {
            columns[col] = new RBColumn(tableModel, col);
        }
        this.className = className;
        this.packageName = packageName;
    }

    /**
     * Return a localised string.
     *
     * @param s The name of the string to localise.
     *
     * @return The localised version of s.
     */
    public String localise(String s) {
        return Repository.getLocalBundle().getString(s);
    }
}

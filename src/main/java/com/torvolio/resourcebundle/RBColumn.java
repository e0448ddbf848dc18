package com.torvolio.resourcebundle;

import com.torvolio.diamonds.TableModel;

import java.io.Serializable;

/**
 * The data for one column of the resource bundle table is stored in this class.
 *
 */
class RBColumn implements Serializable {
    static final long serialVersionUID = 4214701795622440240L;

    String[] values;
    Object header;

    /**
     * Row -1 of the model is read as the column header; rows 0 to rows-1 are the values and must
     * be Strings.
     */
    public RBColumn(TableModel tableModel, int col) {
        int rows = tableModel.getRows();

        // Copy the resources.
        values = new String[rows];
        header = tableModel.getCellData(-1, col);
        for (int i = 0; i < rows; i++) {
            values[i] = (String) tableModel.getCellData(i, col);
        }
    }
}

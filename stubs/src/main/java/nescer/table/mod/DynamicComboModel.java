/*
 * Stand-in for the nescer framework (not served by any registry), written from this project's
 * calls alone.
 */
package nescer.table.mod;

import javax.persistence.Query;
import javax.swing.DefaultComboBoxModel;

/**
 * A combo box model holding the results of a query.
 */
public class DynamicComboModel extends DefaultComboBoxModel {

    public DynamicComboModel(Query query) {
        for (Object object : query.getResultList()) {
            addElement(object);
        }
    }
}

/*
 * Callback pair for a category load: onStart first, then the list.
 */
package listener;

import java.util.ArrayList;

import model.Category;

public interface CategoryListener {
    void onStart();

    void onCategoriesLoaded(String success, ArrayList<Category> categories);
}

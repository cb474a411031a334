// Stand-in for the platform class, written for the callers in this project.
package kd.bos.form.events;

import kd.bos.mvc.list.ListDataProvider;

public class BeforeCreateListDataProviderArgs {
    private ListDataProvider listDataProvider;

    public BeforeCreateListDataProviderArgs(ListDataProvider listDataProvider) {
        this.listDataProvider = listDataProvider;
    }

    public ListDataProvider getListDataProvider() {
        return listDataProvider;
    }

    public void setListDataProvider(ListDataProvider listDataProvider) {
        this.listDataProvider = listDataProvider;
    }
}

/*
 * Installs SaleForecastListDataProvider when the list creates its data provider, so loaded rows
 * get that provider's derived fields.
 */
package kd.scmc.isf.plugin.form.saleforecast;

import kd.bos.form.events.BeforeCreateListDataProviderArgs;
import kd.bos.list.plugin.AbstractListPlugin;

public class SaleForecastListPlugin extends AbstractListPlugin {
	
	@Override
	public void beforeCreateListDataProvider(BeforeCreateListDataProviderArgs args) {	
		super.beforeCreateListDataProvider(args);
		args.setListDataProvider(new SaleForecastListDataProvider());
	}

}

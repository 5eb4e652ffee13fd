package com.galnevel.entities.menu;

import com.galnevel.datamodel.entities.BaseDataModel;

/**
 * The location of a past order, read by Gson. Only its "Currency" object is kept; the symbol may
 * be an HTML entity, so callers pass it through Html.fromHtml.
 */
public class LocationEntity extends BaseDataModel {

    private CurrencyEntity Currency;

    public CurrencyEntity getCurrency() {
        return Currency;
    }

    /**
     * The "Currency" object of the location, for example {"symbol":"$"}.
     */
    public static class CurrencyEntity extends BaseDataModel {

        private String symbol;

        public String getSymbol() {
            return symbol;
        }
    }
}

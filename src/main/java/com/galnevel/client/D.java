/*
 * The non-static inner class instance holds one CatalogController per object and needs an
 * enclosing D to be created.
 */
package com.galnevel.client;

import com.galnevel.sections.catalognew.CatalogController;

public class D {
    public class instance{
         public final CatalogController CATALOG_CONTROLLER = new CatalogController();
    }
}

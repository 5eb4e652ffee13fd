/*
 * Refreshes the locally stored catalogs from a background IntentService. On each intent it clears
 * the catalog table and loads locations from stored tab data. It keeps only locations that list at
 * least one catalog, then starts one GET per distinct catalog and app-tab pair. Each successful
 * response is written back to the table, and a failure writes nothing.
 */
package com.galnevel.sections.catalognew;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.CatalogDataModel;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;

public class CatalogDownloadServiceNew extends IntentService {
    /**
     * Opened in the constructor and used by the request callbacks that write results.
     */
    private DBProvider bdPro = DBProvider.getDatabaseHandle();
    Context context;

    public CatalogDownloadServiceNew() {
        super("CatalogDownloadService");

        bdPro.open();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Set<String> listofRequest = new HashSet<String>();
        context = getApplicationContext();
        // The table is emptied before any request starts, so each stored catalog is gone until its
        // response arrives.
        bdPro.getSectionsTableManager().truncateCatalogTable();
        ArrayList<LocationDataModel> tempLocationDataModels = new ArrayList<>();
        if (tempLocationDataModels.isEmpty())
            tempLocationDataModels.addAll(getAllLocationsWithCatalog());
        for (LocationDataModel locationDataModel : tempLocationDataModels) { //getting each location
            for (CatalogDataModel catalogDataModel : locationDataModel.getCatalogDataModels()) {
                String catalog_id = catalogDataModel.getCatalog_id();
                String apptab_id = catalogDataModel.getApptab_id();
                String locationId = "" + locationDataModel.getId();

                String tempUrl = "https://api.catalog-service.example/catalogs/api.json?catalog_id=" + catalog_id + "&apptab_id=" + apptab_id;
                // The URL serves as the dedup key. For example, two locations that both list
                // catalog 5 under tab 7 produce one request, since the location id is not part of
                // the key.
                if (!listofRequest.contains(tempUrl))
                    saveCatalog(catalog_id, apptab_id);
                listofRequest.add(tempUrl);
                System.out.println(listofRequest);
            }
        }
    }

    private void saveCatalog(final String catalog_id, final String apptab_id) {
        System.out.println("catalog_id: " + catalog_id + ",apptab_id: " + apptab_id);
        String url = "https://api.catalog-service.example/catalogs/api.json?catalog_id=" + catalog_id + "&apptab_id=" + apptab_id;
        ExtraRequestData extraRequestData = new ExtraRequestData().setDoInBackground(true);
        sfCallback sfCallback = new sfCallback() {
            @Override
            public void onSuccess(Object data) {
                System.out.println("saved to db start" + System.currentTimeMillis());
                // Both ids go through Integer.parseInt, which throws NumberFormatException for a
                // non-numeric id; the response body is stored as a string.
                bdPro.getSectionsTableManager()
                        .setCatalogData(Integer.parseInt(apptab_id), Integer.parseInt(catalog_id), data.toString(), AppConstants.getAppId());
                System.out.println("saved to db ends" + System.currentTimeMillis());
            }

            @Override
            public void onFailure(Object data) {

            }
        };

        MyGalneVelApplication.doGET(null, url, sfCallback, extraRequestData);
    }
    private ArrayList<LocationDataModel> getAllLocationsWithCatalog() {
        ArrayList<LocationDataModel> locations = new ArrayList<LocationDataModel>();
        ArrayList<LocationDataModel> tempList = new ArrayList<LocationDataModel>();
        DBProvider bdPro = DBProvider.getDatabaseHandle();
        bdPro.open();
        // Reads the stored rows for the tab key "19"; each row is parsed below as a JSON array of
        // locations.
        ArrayList<String> data = bdPro.getSectionsTableManager().getTabLocationData("19");
        ArrayList<LocationDataModel> locationList = new ArrayList<LocationDataModel>();

        for (int index = 0; index < data.size(); index++) {
            try {
                // The running list is passed in and replaced by the returned list, so locations
                // accumulate across rows. A row that fails to parse is logged and skipped.
                tempList = JSONParsingData.getInstance().setLocationData(
                        new JSONArray(data.get(index)), tempList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Keeps only locations whose catalog list is non-null and non-empty.
        for (int index = 0; index < tempList.size(); index++) {
            if (tempList.get(index).getCatalogDataModels() != null &&
                    tempList.get(index).getCatalogDataModels().size() > 0)
                locationList.add(tempList.get(index));
        }
        return locationList;
    }
}

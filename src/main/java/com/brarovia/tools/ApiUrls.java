package com.brarovia.tools;

import android.Manifest;

import com.brarovia.tools.util.AppPrefs;

/**
 * Backend addresses and the permission sets the screens ask for. The hosts are read from the
 * settings once per process (ServerActivity switches them and kills the process). The six POS
 * addresses depend on the store's api path and are set again at store login.
 */
public class ApiUrls {

    /** POS host, ends with "/". */
    public static final String BASE_URL = AppPrefs.getApiHost();

    /** WST gateway: login, user calls and callWSTFunc. */
    public static final String loginUrl = AppPrefs.getWstApiHost() + "wst/api/Login.php";
    public static final String adjustPriceUrl = BASE_URL + "api/AdjustPrice.php";
    public static final String coverBoxUrl = BASE_URL + "api/CoverBox.php";
    public static final String storeSpecialUrl = BASE_URL + "api/StoreSpecial.php";
    public static final String settleBillReturnUrl = BASE_URL + "api/SettleBillReturn.php";
    public static final String checkAccountUrl = BASE_URL + "api/CheckAccount.php";
    public static final String WAREHOUSE_INFO_URL = BASE_URL + "api/WarehouseInfo.php";
    public static final String WAREHOUSE_FLOW_URL = BASE_URL + "api/WarehouseFlow.php";
    public static final String helpCenterUrl = AppPrefs.getWstApiHost() + "files/help.html";

    // Under the store's api path; LoginActivity reassigns these at store login.
    public static String syncTableUrl = BASE_URL + AppPrefs.getApiPath() + "/SyncTable.php";
    public static String checkStockUrl = BASE_URL + AppPrefs.getApiPath() + "/CheckStock.php";
    public static String stockSearchUrl = BASE_URL + AppPrefs.getApiPath() + "/StockSrch.php";
    public static String publicInterfaceUrl = BASE_URL + AppPrefs.getApiPath() + "/PublicInterface.php";
    public static String getRecordsUrl = BASE_URL + AppPrefs.getApiPath() + "/GetRecordsData.php";
    public static String faceInterfaceUrl = BASE_URL + AppPrefs.getApiPath() + "/FaceInterface.php";

    /** Scanning a code: the camera, and reading pictures. */
    public static final String[] cameraPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /** Taking or picking a voucher picture and saving it. */
    public static final String[] requiredPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}

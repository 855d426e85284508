/*
 * Builds the APIService implementation from the shared ApiClientInstance Retrofit client.
 */
package ir.brivania.model;

import ir.brivania.interfaces.APIService;

public class ApiUtils {

    private ApiUtils() {
    }

    public static APIService getAPIService() {

        // Each call asks Retrofit to create a new service proxy.
        return ApiClientInstance.getClient().create(APIService.class);

    }
}

package ke.samaki.app.api.Objects;

import ke.samaki.app.api.ApiService;
import ke.samaki.app.utils.ApiUtils;

/**
 * The feed stock form's service, on the same Retrofit client as ApiUtils.
 */
public class ApiUtils2 {

    public static ApiService getAPIService() {
        return ApiUtils.getClient().create(ApiService.class);
    }
}

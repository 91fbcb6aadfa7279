package ke.samaki.app.api;

/**
 * The same endpoints as ke.samaki.app.ApiService, under the name that AddFeedStock imports.
 */
public interface ApiService extends ke.samaki.app.ApiService {
}

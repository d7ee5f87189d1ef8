/*
 * Retrofit call for any page: an absolute link bypasses the base URL, and the body comes back
 * unparsed.
 */
package app.likee.downloader.core.network;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface VideoService {
    /** Fetches the whole page at the given link. */
    @GET
    Call<ResponseBody> getPage(@Url String link);
}

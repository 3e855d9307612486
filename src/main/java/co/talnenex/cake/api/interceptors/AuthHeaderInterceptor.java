/*
 * Adds a bearer Authorization header, built from the token held by PreferencesManager, to each
 * outgoing request before passing it down the OkHttp chain; the rest of the request is kept as it
 * was.
 */
package co.talnenex.cake.api.interceptors;

import co.talnenex.cake.utils.PreferencesManager;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthHeaderInterceptor implements Interceptor
{

  private PreferencesManager preferencesManager;

  @Inject
  AuthHeaderInterceptor(PreferencesManager preferencesManager)
  {
    this.preferencesManager = preferencesManager;
  }

  @Override public Response intercept(Chain chain) throws IOException
  {
    Request original = chain.request();
    Request.Builder builder = original.newBuilder();
    // The header is skipped when the token is empty or when the URL contains "login" anywhere, for
    // example a path ending in /user/login.
    if (!preferencesManager.getToken().equals("") && !original.url().toString().contains("login"))
    {
      builder.header("Authorization", "Bearer " + preferencesManager.getToken());
    }
    Request request = builder.build();

    return chain.proceed(request);
  }

}

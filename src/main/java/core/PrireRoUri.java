/*
 * Builds a PrireRoUri from a URI string or from a map, filling in scheme, authority, query text or
 * params, and turns it into a PrireRoFunction through toFunction. parse wraps parseUri and also
 * records beforeStart. If either factory method catches an exception, it logs it and returns an
 * EmptyPrireRoUri instead, whose toFunction yields an EmptyFunction.
 */
package core;

import common.AppLog;

import android.net.Uri;

import com.prirero.android.functions.EmptyFunction;
import com.prirero.android.functions.PrireRoFunction;
import com.prirero.android.helpers.CouchTyper;

import java.util.Collections;
import java.util.Map;

public class PrireRoUri {
	private static String TAG = "PrireRoUri";

	public String authority;
	public String query;
	public boolean beforeStart;
	public Map<String, Object> params;

	public Uri uri;
	public String scheme;

	/**
	 * Always returns an object, never null, because parseUri falls back to EmptyPrireRoUri on
	 * failure, so beforeStart is set on that too.
	 */
	public static PrireRoUri parse(String prireRoUri, boolean beforeStart) {
		PrireRoUri uri = parseUri(prireRoUri);

		uri.beforeStart = beforeStart;

		return uri;
	}

	public static PrireRoUri parseUri(String prireRoUri) {
		try {
			Uri uri = Uri.parse(prireRoUri);

			int queryIndex = prireRoUri.indexOf("?");

			PrireRoUri prireRoUriObject = new PrireRoUri();
			prireRoUriObject.uri = uri;

			prireRoUriObject.scheme = uri.getScheme();

			prireRoUriObject.authority = uri.getAuthority();

			// Everything after the first '?' is kept as raw text, fragment included, and parseUri
			// never sets params, so they stay null on this path.
			String queryParams = queryIndex > 0 ? prireRoUri.substring(queryIndex + 1) : null;
			prireRoUriObject.query = queryParams != null ? queryParams.trim() : null;

			return prireRoUriObject;
		} catch (Exception ex) {
			AppLog.logException(TAG, "Caught exception while trying to parse uri", ex);

			return new EmptyPrireRoUri();
		}
	}

	public static PrireRoUri fromMap(Map map) {
		try {
			PrireRoUri prireRoUriObject = new PrireRoUri();
			// The map form has no scheme of its own, so "prirero" is fixed here; a missing
			// "method" key becomes an empty authority rather than null.
			prireRoUriObject.scheme = "prirero";

			Object method = map.get("method");
			prireRoUriObject.authority = method == null ? "" : method.toString();

			Map params = CouchTyper.toMap(map.get("params"), CouchTyper.FAIL.LOG);
			// Falling back to an empty map keeps params non-null on a successful map parse.
			prireRoUriObject.params = params == null? Collections.<String,Object>emptyMap() : params;

			return prireRoUriObject;
		}
		catch (Exception ex)
		{
			AppLog.logException(TAG, "Caught exception while trying to parse uri", ex);

			return new EmptyPrireRoUri();
		}
	}

	public PrireRoFunction toFunction() {
		return PrireRoFunction.create(this);
	}

	@Override
	public String toString() {
		return "PrireRoUri{" +
				"mAuthority='" + authority + '\'' +
				", mBeforeStart=" + beforeStart +
				", mQueryParams='" + query + '\'' +
				", mParams=" + params +
				", mRootUri=" + uri +
				", mScheme='" + scheme + '\'' +
				'}';
	}

	/**
	 * Returned on failure; its function is an EmptyFunction bound to this object, not
	 * PrireRoFunction.create.
	 */
	static final class EmptyPrireRoUri extends PrireRoUri {
		@Override
		public final PrireRoFunction toFunction() {
			final PrireRoUri self = this;
			return new EmptyFunction() {
				{
					// The instance initializer binds the anonymous EmptyFunction to this empty uri
					// before it is returned.
					super.setUri(self);
				}
			};
		}
	}
}

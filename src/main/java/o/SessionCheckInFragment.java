/*
 * Background task that posts an email check-in request and returns the parsed service reply.
 * Request fields are gathered from the positional params and the static ClientInfo, then
 * serialized by the shared mapper and sent. A successful response becomes a
 * DsEmailActivationResponse. Any other response ends in a BackEndException.
 */
package o;

import com.prirero.android.activation.data.DsEmailActivationResponse;
import com.prirero.android.dto.ServiceErrorInfo;
import com.prirero.android.models.ActivationInfo;
import com.prirero.android.tasks.BackEndTask;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class SessionCheckInFragment extends BackEndTask {

	/**
	 * Set to ClientInfo.DEFAULT when the class loads; supplies branding and scheme for every
	 * request.
	 */
	private static ClientInfo clientInfo;

	static {
		clientInfo = ClientInfo.DEFAULT;
	}

	@Override
	public Object doInBackground(Object params[]) throws Exception {
		return request(params);
	}

	/**
	 * params[0] is the email and params[1] the page, with null becoming "". Optional params[2] and
	 * params[3] are first and last name and are sent only when non-empty.
	 */
	private DsEmailActivationResponse request(Object... params) throws Exception {
		Map<String, String> post = new HashMap<String, String>();
		String email = (params[0] == null) ? "" : params[0].toString();
		post.put("email", email);
		String page = (params[1] == null) ? "" : params[1].toString();
		String fname = "";
		String lname = "";

		if (params.length > 2) {
			fname = (params[2] == null) ? "" : params[2].toString();
			if (fname != null && !fname.isEmpty()) {
				post.put("fname", fname);
			}
		}
		if (params.length > 3) {
			lname = (params[3] == null) ? "" : params[3].toString();
			if (lname != null && !lname.isEmpty()) {
				post.put("lname", lname);
			}
		}
		String lang = ActivityHelper.getLanguage();
		post.put("language", lang);
		final ClientInfo clientInfo = SessionCheckInFragment.clientInfo;
		post.put("branding", clientInfo.getBranding());
		post.put("scheme", clientInfo.getScheme());
		post.put("page", page);
		Response response = null;
		try {
			// The map is serialized to bytes by the shared mapper. A transport IOException becomes
			// a BackEndException with the connectivity message key.
			response = new HttpRequestExecutor(HttpClientProvider.client())
					.execute(ObjectMapperFactory.getMapper().writeValueAsBytes(post));
		} catch(IOException e) {
			throw new BackEndException("instantiation.activation_connectivity_problem", e);
		}
		return parseResponse(response);
	}

	/**
	 * Returns only on success. A numeric error_code in the body takes priority over the HTTP
	 * status, and every failure path throws.
	 */
	private static DsEmailActivationResponse parseResponse(Response response) throws BackEndException {
		if (response != null && response.isSuccessful()) {
			return parseSuccess(response);
		}
		AppLog.log("Error from DS. Status code: " + response.code() + ", status : " + response.message());
		String responseString = null;

		try {
			// If reading the body fails, responseString stays null and is still passed to error
			// parsing.
			responseString = response.body().string();
		} catch(IOException e) {
			AppLog.log("Unable to get response string", e);
		}

		final ServiceErrorInfo serviceErrorInfo = ServiceErrorInfo.fromErrorResponse(responseString);
		final Number errorCode = serviceErrorInfo.getErrorCode();
		if (errorCode != null) {
			final String errorText = serviceErrorInfo.getErrorText();
			AppLog.log("Error from DS. 'error_code' = " + errorCode + ", text = " + errorText);
			switch(errorCode.intValue()) {
				case 1702:
					throw new BackEndException(1702, "account.email.token_failed");
				// Service code 2002 is reported as 1134, the same code as an HTTP 404.
				case 2002:
					throw new BackEndException(1134, "instantiation.email_not_found");
				case 1707:
					throw new BackEndException(1707, "account.email.unknown_email");
				default:
					throw new BackEndException(errorCode.intValue(), "instantiation.activation_assistance");
			}
		}
		final int status = response.code();
		switch(status) {
			case 400:
				throw new BackEndException(1135, "instantiation.email_not_found");
			case 404:
				throw new BackEndException(1134, "instantiation.email_not_found");
			case 500:
				throw new BackEndException(1131, "instantiation.activation_assistance");
			case 502:
				throw new BackEndException(1133, "instantiation.activation_assistance");
			case 504:
				throw new BackEndException(1130, "instantiation.activation_assistance");
			// Any status not listed, for example 503, maps to 1132.
			default:
				throw new BackEndException(1132, "instantiation.activation_assistance");
		}
	}

	/**
	 * A body that cannot be parsed is logged and yields an empty response with false, instead of
	 * an exception.
	 */
	private static DsEmailActivationResponse parseSuccess(Response response) {
		DsEmailActivationResponse dsResponse = null;
		try {
			dsResponse = ObjectMapperFactory.getMapper().readValue(response.body().bytes(),
					DsEmailActivationResponse.class);
		} catch(IOException e) {
			AppLog.logException(e);
			dsResponse = new DsEmailActivationResponse("", "", false, new HashMap<String, ActivationInfo.Field>());
		}
		return dsResponse;
	}

}

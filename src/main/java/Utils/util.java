package Utils;

import android.util.Patterns;

/**
 * Input checks for the forms.
 */
public class util {

	/**
	 * True for a well-formed email address such as "name@example.com".
	 */
	public static boolean isValidEmail(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
	}

	/**
	 * True for a web address, with or without the scheme, such as "www.example.com".
	 */
	public static boolean isValidUrl(String url) {
		return url != null && Patterns.WEB_URL.matcher(url.trim()).matches();
	}
}

/*
 * For any kind other than 0, sends a string body to a URL as a POST in a browser view. The body is
 * turned into bytes with the charset zh.a_2.b.
 */
package app.tasks2;

import android.util.Base64;
import android.webkit.WebView;

import com.obvomex.baselibrary.webview.AMSBrowser;

import java.nio.charset.Charset;

import app.tasks2.r;
import app.tasks2.s_2;

public final class WebViewRunnable implements Runnable {

	public final Object target;
	public final Object argument;
	public final Object extra;
	public final int kind;

	public WebViewRunnable(Object target, Object argument, Object extra, int kind) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
		this.extra = extra;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				r database = (r) this.target;
				x4.f_2 query = (x4.f_2) this.argument;
				s_2 program = (s_2) this.extra;
				kf.k_2.g(database, "this$0");
				kf.k_2.g(query, "$query");
				kf.k_2.g(program, "$queryInterceptorProgram");
				query.d();
				throw null;
			}

			default: {
				WebView browser = (AMSBrowser) this.target;
				String url = (String) this.argument;
				String postBody = (String) this.extra;
				Charset charset = zh.a_2.b;

				// WebView.postUrl loads the URL with a POST request whose body is exactly these
				// bytes, so the charset fixes how the body is encoded.
				byte[] postData = postBody.getBytes(charset);
				kf.k_2.f(postData, "this as java.lang.String).getBytes(charset)");
				browser.postUrl(url, postData);
				byte[] encoded = postBody.getBytes(charset);
				kf.k_2.f(encoded, "this as java.lang.String).getBytes(charset)");
				Base64.encodeToString(encoded, 0);
				return;
			}
		}
	}
}

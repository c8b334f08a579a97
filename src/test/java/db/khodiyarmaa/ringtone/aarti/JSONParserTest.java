/*
 * Checks that JSONParser answers null both when the server reports a missing file and when it
 * returns a body that is not a JSON object.
 */
package db.khodiyarmaa.ringtone.aarti;

import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad fetch's parser answers null, as its callers expect, when there is no JSON object. */
@RunWith(RobolectricTestRunner.class)
public class JSONParserTest {

	@Test
	public void nullForAFailedRequestAndForABodyThatIsNoJsonObject() throws Exception {
		List<NameValuePair> none = new ArrayList<NameValuePair>();
		HttpServer server = Host.serveAd(new AtomicInteger());
		try {
			// Host finds no such file and sends 404, so getInputStream throws inside
			// makeHttpRequest.
			assertNull(new JSONParser().makeHttpRequest("http://localhost:8765/missing.json", "GET", none));
			// The file exists and is served with status 200, but its body is not a JSON object, so
			// the parse fails.
			assertNull(new JSONParser().makeHttpRequest("http://localhost:8765/campaign.html", "GET", none));
		} finally {
			server.stop(0);
		}
	}
}

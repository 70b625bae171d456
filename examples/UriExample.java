/*
 * Encodes args[0] for the owner args[1], prints the link, then decodes it for that owner and
 * prints its URI and flags.
 */
import com.selvovel.utils.HttpRequestUtil;
import com.selvovel.utils.Uri;

public class UriExample {
    public static void main(String[] args) {
        String link = HttpRequestUtil.encodeUri(args[0], args[1]);
        System.out.println("link: " + link);

        Uri uri = HttpRequestUtil.decodeUri(args[1], link);
        System.out.println("uri: " + uri.getUri() + ", encoded: " + uri.isEncoded() + ", valid: " + uri.isValid());
    }
}

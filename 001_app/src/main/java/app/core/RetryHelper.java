/*
 * Decides whether a failure is worth retrying: ExecutionException layers are peeled off first, and
 * then only an HttpException's status code is judged.
 */
package app.core;

import com.brarofen.rpc.http.exception.HttpException;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public class RetryHelper {
  /**
   * Explicit overrides checked before the 500 to 510 rule; a code in both sets counts as
   * retryable.
   */
  private static final Set<Integer> retryableCodes = new HashSet<Integer>();
  private static final Set<Integer> nonRetryableCodes = new HashSet<Integer>();

  public static boolean isRetryable(Throwable t) {
    t = unwrapExecutionException(t);
    if (t == null) {
      return false;
    }
    if (t instanceof HttpException) {
      int code = ((HttpException) t).getStatusCode();
      if (retryableCodes.contains(code)) {
        return true;
      }
      if (nonRetryableCodes.contains(code)) {
        return false;
      }
      // Example: 503 is retryable while 404 and 511 are not, unless one of the sets above says
      // otherwise.
      return code >= 500 && code <= 510;
    } else {
      return false;
    }
  }

  private static Throwable unwrapExecutionException(Throwable t) {
    while (t != null && t instanceof ExecutionException) {
      t = t.getCause();
    }
    return t;
  }
}

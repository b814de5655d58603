/*
 * Parses the OData query given as the first argument, prints each top-level filter and the batch
 * context, then renders the Criteria and BatchContext back into query text. A DataAdapterException
 * from the builder or the renderer prints the error and ends the process with status 1. With a
 * second argument, it sends one GET to that URL through the shared async client and waits on a
 * latch until one of the two callbacks has run, for at most 30 seconds, before destroying the
 * client.
 */
import com.wellato.adapter.async.*;
import com.wellato.adapter.criteria.*;
import com.wellato.adapter.exception.DataAdapterException;
import com.wellato.adapter.handler.AsyncHandler;
import com.wellato.adapter.model.Context;
import com.wellato.adapter.util.criteria.*;
import com.wellato.adapter.ws.MethodTypes;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** Parses an OData query (first argument) and renders it back; GETs a URL (second argument). */
public class QueryExample {

    public static void main(String[] args) throws Exception {
        Odata2CriteriaBuilder builder = new Odata2CriteriaBuilder(args[0]);
        try {
            Criteria criteria = builder.getCriteria();
            BatchContext batch = builder.getBatchContext();
            // Criteria may be null, and then no filter lines print; only top-level filters are
            // listed here, and nested ones are printed by the recursive describe.
            if (criteria != null) criteria.getFilters().forEach(f -> System.out.println("filter: " + describe(f)));
            System.out.println("batch context: " + describe(batch));
            System.out.println("rendered: " + CriteriaToStringUtil.criteriaToString(criteria, batch));
        } catch (DataAdapterException e) {
            // The cause is appended in parentheses only when there is one.
            System.out.println(e + (e.getCause() == null ? "" : " (" + e.getCause() + ")"));
            System.exit(1);
        }
        // With only a query argument, no HTTP call is made.
        if (args.length < 2) return;
        // Each callback counts the latch down once, so the main thread wakes on success or error
        // alike.
        CountDownLatch done = new CountDownLatch(1);
        AsyncHttp client = AsyncClientFactory.getAsyncClient();
        client.invoke(args[1], MethodTypes.GET, new Context(), null, null, new AsyncHandler<AsyncResponse>() {
            public void onSuccess(AsyncResponse response, Context context) {
                try {
                    // A failure reading the body is printed instead, and the latch is still
                    // counted down after it.
                    System.out.println("status " + response.getStatusCode() + ": " + response.getResponseBody());
                } catch (IOException e) {
                    System.out.println(e);
                }
                done.countDown();
            }
            public void onError(DataAdapterException e, Context context) {
                System.out.println("error, status " + e.getStatusCode() + ": " + e.getMessage());
                done.countDown();
            }
        });
        // The await result is not checked, so after 30 seconds the client is destroyed whether or
        // not a callback ran.
        done.await(30, TimeUnit.SECONDS);
        client.destroy();
    }

    static String describe(IFilter filter) {
        // For key City, type EQ and value London, this gives "City EQ London".
        if (filter instanceof Filter f) return f.getFilterKey() + " " + f.getFilterType() + " " + f.getFilterValue();
        // Any IFilter that is not a Filter is treated as a CompositeFilter here.
        CompositeFilter c = (CompositeFilter) filter;
        // An AND of two filters renders as "AND(City EQ London, Age GT 30)", with children
        // described recursively.
        return c.getOperator() + Arrays.stream(c.getFilters()).map(QueryExample::describe)
                .collect(Collectors.joining(", ", "(", ")"));
    }

    static String describe(BatchContext batch) {
        // The skip count printed is the batch pointer, which is a string.
        if (batch instanceof PaginationBatchContext p) return "page size " + p.getPageSize() + ", skip " + p.getBatchPointer();
        if (batch instanceof BufferBatchContext b) return "buffer size " + b.getBufferSize() + ", batch id "
                + b.getBatchPointer() + ", total " + b.getTotalSize();
        // A null batch fails both instanceof checks and prints "none".
        return "none";
    }
}

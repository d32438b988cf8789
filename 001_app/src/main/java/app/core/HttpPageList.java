/*
 * Pages through an HTTP list endpoint and turns each HttpResponse's entities into Models. The
 * first request goes to baseUrl and each later one to the previous response's next_url, always
 * with the same params map. Only that first request reads and writes the cache and carries the
 * request options and projection. currentUrl starts as baseUrl and gains a suffix for each
 * parameter added to the URL, and it serves as the list's key.
 */
package app.core;

import android.text.TextUtils;

import com.brarofen.api.proto.Entity;
import com.brarofen.api.proto.HttpResponse;
import com.brarofen.api.proto.TemplateTypeEnum;
import com.brarofen.nirvana.framework.network.page.PageList;
import com.brarofen.ripple_framework.model.Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpPageList extends PageList<HttpResponse, Model> {

    protected final String baseUrl;
    protected final Map<String, String> params;
    /**
     * Holds baseUrl plus one "#key:value" segment per parameter added with addToUrl. For example,
     * base "u" with {a=1} gives "u#a:1".
     */
    protected String currentUrl;
    private Request2.ResponseParser callback;
    private boolean firstPage;
    private String[] projection;
    private Request2.RequestOptions requestConfig;

    public HttpPageList(String baseUrl, ListSource.ModelSourceListener<Model> modelSourceListener) {
        this(baseUrl, modelSourceListener, null);
    }

    public HttpPageList(String baseUrl, ListSource.ModelSourceListener<Model> modelSourceListener, Map<String, String> params) {
        super(modelSourceListener);
        this.baseUrl = baseUrl;
        this.currentUrl = baseUrl;
        // A private map, so later addParams calls merge into it rather than into the caller's map.
        this.params = new HashMap<String, String>();
        this.firstPage = true;
        addParams(params);
    }


    public void addParams(Map<String, String> params) {
        addParams(params, true);
    }

    /**
     * A null map is ignored. With addToUrl false, the parameters are sent with requests but leave
     * the key unchanged.
     */
    public void addParams(Map<String, String> params, boolean addToUrl) {
        if (params == null) {
            return;
        }
        this.params.putAll(params);
        if (addToUrl) {
            // Only the entries passed to this call are appended to the key.
            appendParams(params);
        }
    }

    @Override
    public String getKey() {
        return this.currentUrl;
    }

    @Override
    protected Request2<HttpResponse> createRequest(HttpResponse response, RequestBuilder.ResponseListener<HttpResponse> responseListener, RequestBuilder.ErrorListener errorListener) {
        String url = null;
        // A null response means the first page. Otherwise next_url drives paging, and an empty one
        // ends it by returning a null request.
        if (response == null) {
            url = this.baseUrl;
        } else {
            url = response.next_url;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Request2<HttpResponse> request = new ListRequest<HttpResponse>(url, this.params, HttpResponse.class, responseListener, errorListener);
        request.setResponseParser(callback);
        if (this.firstPage && response == null) {
            request.setUseCache(true);
            request.setSaveCache(true);
            // Created once and kept in the field, so repeated first-page requests share one
            // options instance.
            if (this.requestConfig == null) {
                this.requestConfig = new Request2.RequestOptions();
            }
            request.setOptions(this.requestConfig);
            request.setProjection(this.projection);
        } else {
            request.setUseCache(false);
            request.setSaveCache(false);
        }
        return request;
    }

    @Override
    protected boolean hasNextPage(HttpResponse response) {
        // A missing has_more counts as no further pages.
        return response.has_more == null ? false : response.has_more.booleanValue();
    }

    @Override
    protected List<Model> parseItems(HttpResponse response) {
        // A null entity list yields null rather than an empty list. Otherwise each entity becomes
        // one Model, in order.
        if (response.entity == null) {
            return null;
        }

        List<Model> items = new ArrayList<Model>(response.entity.size());
        for (Entity entity : response.entity) {
            items.add(new Model(entity));
        }
        return items;
    }


    private void appendParams(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Repeated keys are appended again, so the key grows on every call even when the value
            // is unchanged.
            this.currentUrl = this.currentUrl + "#" + entry.getKey() + ":" + entry.getValue();
        }
    }

    @Override
    public boolean isLastPage() {
        // A list holding exactly one END-template item also counts as finished. For example,
        // models [END] gives true even if the parent reports more pages.
        return super.isLastPage() || (getModels().size() == 1 && isEndType(getItem(0).getTemplateType()));
    }

    private boolean isEndType(TemplateTypeEnum.TemplateType templateType) {
        return templateType == TemplateTypeEnum.TemplateType.END;
    }

}

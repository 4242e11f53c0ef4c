/*
 * Calls RequestMap's builders directly and reads keys from the maps they return, with no server or
 * screen involved. The list tests pin the shared base: the API key, the sort, page size 30 and the
 * page number passed in. They also check which filters each builder adds, and which it leaves out
 * when given empty or null values. The body test turns each body with Gson into a tree and walks
 * its data object, checking the JSON:API shape the body has.
 */
package com.sylevia.xypx.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The query and body maps each list and form sends, with the API key from checklist.json.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestMapTest {

    @Test
    public void pagedListsCarryKeyPagingAndTheirFilters() {
        // The page number goes in as an int and comes back as a string; the size is always 30 and
        // the sort "-id".
        Map<String, String> m = RequestMap.getListBaseParams(3);
        assertEquals("xypx-api-key", m.get("apikey"));
        assertEquals("-id", m.get("sort"));
        assertEquals("30", m.get("page[size]"));
        assertEquals("3", m.get("page[number]"));

        // News replaces the base sort. Its second and third arguments become the category and
        // newsType filters, and status and dimension are both "0".
        Map<String, String> news = RequestMap.getNewsRequestParams(2, "1", "16");
        assertEquals("-stick,-updateTime", news.get("sort"));
        assertEquals("1", news.get("filter[category]"));
        assertEquals("16", news.get("filter[newsType]"));
        assertEquals("0", news.get("filter[status]"));
        assertEquals("0", news.get("filter[dimension]"));

        // The second and third arguments become the status and awardPenaltyType filters, and the
        // sort is "-updateTime".
        Map<String, String> award = RequestMap.getCaseAwardPenaltiesRequestParams(1, "2", "-2");
        assertEquals("2", award.get("filter[status]"));
        assertEquals("-2", award.get("filter[awardPenaltyType]"));
        assertEquals("-updateTime", award.get("sort"));

        assertEquals("0", RequestMap.getKeyGroupCreditInformationQueryRequestParams(1).get("filter[dimension]"));
        // User groups use page size 100 and carry no page number.
        assertEquals("100", RequestMap.getUserGroupRequestParams().get("page[size]"));
        assertNull(RequestMap.getUserGroupRequestParams().get("page[number]"));
    }

    @Test
    public void emptyFiltersAreLeftOutWhereTheCodeSaysSo() {
        // An empty string and a null both leave out userGroup and subjectCategory, while the
        // second call, with values, sets both.
        Map<String, String> dp = RequestMap.getDoublePublicityRequestParams(1, "1", "", null);
        assertFalse(dp.containsKey("filter[userGroup]"));
        assertFalse(dp.containsKey("filter[subjectCategory]"));
        assertEquals("1", dp.get("filter[doublePublicity]"));
        dp = RequestMap.getDoublePublicityRequestParams(1, "2", "1", "12");
        assertEquals("12", dp.get("filter[userGroup]"));
        assertEquals("1", dp.get("filter[subjectCategory]"));

        // The red/black list leaves out an empty userGroup but keeps subjectCategory even when it
        // is empty.
        Map<String, String> rb = RequestMap.getRedBlackListRequestParams(1, "2", "", "");
        assertFalse(rb.containsKey("filter[userGroup]"));
        assertTrue(rb.containsKey("filter[subjectCategory]"));
        assertEquals("2", rb.get("filter[redBlackList]"));

        Map<String, String> news = RequestMap.getNewsRequestParams(1, "", null);
        assertFalse(news.containsKey("filter[category]"));
        assertFalse(news.containsKey("filter[newsType]"));

        // The third argument becomes "include", and an empty status is left out.
        Map<String, String> shots = RequestMap.getUnAuditCreditPhotographies(1, "17", "member", "");
        assertEquals("17", shots.get("filter[member]"));
        assertEquals("member", shots.get("include"));
        assertFalse(shots.containsKey("filter[status]"));
        assertFalse(RequestMap.getCreditPhotographies(1, "", "").containsKey("filter[member]"));

        // With an empty cellphone only one entry remains, and a real number is added as
        // filter[cellphone].
        assertEquals(1, RequestMap.getValidationRegisterRequestParams("cellphone", "").size());
        assertEquals("13800000000", RequestMap.getValidationRegisterRequestParams("cellphone", "13800000000").get("filter[cellphone]"));
    }

    @Test
    public void searchesFilterByName() {
        assertEquals("某某", RequestMap.getSearchCreditCodeRequestParams(1, "某某").get("filter[name]"));
        assertEquals("某某", RequestMap.getSearchCreditCompanyRequestParams(1, "某某").get("filter[name]"));
        assertEquals("某某", RequestMap.getCreditCompanySearchRequestParams(1, "某某").get("filter[name]"));
        assertEquals("信用", RequestMap.getSearchNewsRequestParams(1, "", "16", "信用").get("filter[title]"));
        Map<String, String> rb = RequestMap.getRedBlackListSearchRequestParams(1, "1", "2", "", "某某");
        assertEquals("某某", rb.get("filter[name]"));
    }

    @Test
    public void bodiesHaveTheJsonApiShape() {
        Gson gson = new Gson();
        Map<String, String> form = new HashMap<>();
        form.put("cellphone", "13800000000");
        form.put("securityAsk", "3");
        // The form's securityAsk becomes the security relationship {type securities, id "3"}, and
        // the API key is added to the attributes.
        JsonObject reg = gson.toJsonTree(RequestMap.getRegisterRequestParams(form)).getAsJsonObject().getAsJsonObject("data");
        assertEquals("users", reg.get("type").getAsString());
        assertEquals("xypx-api-key", reg.getAsJsonObject("attributes").get("apikey").getAsString());
        JsonObject sec = reg.getAsJsonObject("relationships").getAsJsonObject("security").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("securities", sec.get("type").getAsString());
        assertEquals("3", sec.get("id").getAsString());

        // Without securityAsk the security relationship is still present but has no data.
        form.remove("securityAsk");
        JsonObject signIn = gson.toJsonTree(RequestMap.getRegisterRequestParams(form)).getAsJsonObject().getAsJsonObject("data");
        assertFalse(signIn.getAsJsonObject("relationships").getAsJsonObject("security").has("data"));

        Map<String, Object> shot = new HashMap<>();
        Map<String, String> image = new HashMap<>();
        image.put("name", "a.jpg");
        image.put("identify", "casualshot/a.jpg");
        shot.put("images", Arrays.asList(image));
        shot.put("content", "占道经营");
        shot.put("id", "17");
        // The image maps go into the attributes' images as given, and the shot's "id" becomes the
        // member relationship's id.
        JsonObject post = gson.toJsonTree(RequestMap.getSaveCreditPhotographiesRequestParams(shot)).getAsJsonObject().getAsJsonObject("data");
        assertEquals("creditPhotographies", post.get("type").getAsString());
        assertEquals("casualshot/a.jpg", post.getAsJsonObject("attributes").getAsJsonArray("images").get(0).getAsJsonObject().get("identify").getAsString());
        assertEquals("17", post.getAsJsonObject("relationships").getAsJsonObject("member").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString());
    }
}

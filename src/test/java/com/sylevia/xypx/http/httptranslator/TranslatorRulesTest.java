/*
 * Feeds JSON read by a plain Gson into DTOs straight to two translators' dealData and checks the
 * resulting models, with no network or looper involved. The title translator is checked for
 * keeping template item order and for its empty and absent-data cases. The company translator is
 * checked for copying each attribute into its own field.
 */
package com.sylevia.xypx.http.httptranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.sylevia.xypx.dto.CompanyInfoDTO;
import com.sylevia.xypx.dto.CompanyInfoDetailTitleDTO;
import com.sylevia.xypx.model.CompanyInfoDetailTitleModel;
import com.sylevia.xypx.model.CompanyInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Translators whose rules decide what a detail screen shows, fed with answers as Gson reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslatorRulesTest {
    /**
     * One default Gson instance, reused across tests since it keeps no per-call state.
     */
    private final Gson gson = new Gson();

    @Test
    public void detailTitlesKeepTheTemplateOrder() {
        CompanyInfoDetailTitleTranslator translator = new CompanyInfoDetailTitleTranslator();
        List<CompanyInfoDetailTitleModel> titles = translator.dealData(gson.fromJson("{\"data\":{\"type\":\"templates\",\"id\":\"12\","
                + "\"attributes\":{\"items\":[{\"name\":\"企业名称\",\"englishName\":\"name\"},"
                + "{\"name\":\"统一社会信用代码\",\"englishName\":\"unifiedSocialCreditCode\"},"
                + "{\"name\":\"许可内容\",\"englishName\":\"licenseContent\"}]}}}", CompanyInfoDetailTitleDTO.class));
        assertEquals(3, titles.size());
        assertEquals("企业名称", titles.get(0).getName());
        assertEquals("unifiedSocialCreditCode", titles.get(1).getEnglishName());
        assertEquals("licenseContent", titles.get(2).getEnglishName());

        // Attributes without items give an empty list, while a body without data gives null, so
        // callers have to handle both results.
        assertTrue(translator.dealData(gson.fromJson("{\"data\":{\"attributes\":{}}}", CompanyInfoDetailTitleDTO.class)).isEmpty());
        assertNull(translator.dealData(gson.fromJson("{}", CompanyInfoDetailTitleDTO.class)));
    }

    @Test
    public void companyInfoKeepsEachAttributeInItsOwnField() {
        // Distinct values for the similar coded fields, e.g. doublePublicity 1 and redBlackList 2,
        // let a swap between fields fail the test.
        CompanyInfoModel model = new CompanyInfoTranslator().dealData(gson.fromJson("{\"data\":{\"type\":\"enterprises\",\"id\":\"9\","
                + "\"attributes\":{\"name\":\"南阳某某有限公司\",\"doublePublicity\":\"1\",\"redBlackList\":\"2\",\"cardId\":\"411302198001011234\","
                + "\"licenseDocumentName\":\"准予行政许可决定书\",\"licenseDocumentNumber\":\"宛许字[2019]12号\"}}}", CompanyInfoDTO.class));
        assertEquals("南阳某某有限公司", model.getName());
        assertEquals("1", model.getDoublePublicity());
        assertEquals("2", model.getRedBlackList());
        assertEquals("411302198001011234", model.getCardId());
        assertEquals("准予行政许可决定书", model.getLicenseDocumentName());
        assertEquals("宛许字[2019]12号", model.getLicenseDocumentNumber());
    }
}

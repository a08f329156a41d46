/*
 * Reads optional registration field rules from an XML raw resource into a SparseArray keyed by
 * layout view id, with each item element becoming a RegistrationField. The class also keeps the
 * fixed set of credit-card view ids.
 */
package app.registration2;

import android.util.SparseArray;

import app.di2.AppContainer;
import logging.Logger2;
import dates.DateFormats;

import com.evsanor.kioskoymas.android.hc.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class RegistrationConfigLoader {


    public static int[] CREDIT_CARD_FIELD_IDS = new int[]{R.id.payment_credit_card_holder, R.id.payment_credit_card_number, R.id.payment_credit_cvv, R.id.payment_credit_card_expire_year, R.id.payment_credit_card_expire_month, R.id.payment_credit_card_street, R.id.payment_credit_card_city, R.id.payment_credit_card_state, R.id.payment_credit_card_zip, R.id.payment_credit_card_country};
    public static ArrayList fieldIdList = new ArrayList();


    /**
     * Returns a new 13-entry array: the ten card ids followed by card type, payment country and
     * user country, so payment country appears twice.
     */
    public static int[] getFieldIds() {
        int[] tempIds = new int[CREDIT_CARD_FIELD_IDS.length + 3];
        System.arraycopy(CREDIT_CARD_FIELD_IDS, 0, tempIds, 0, CREDIT_CARD_FIELD_IDS.length);
        tempIds[CREDIT_CARD_FIELD_IDS.length] = R.id.payment_credit_card_type;
        tempIds[CREDIT_CARD_FIELD_IDS.length + 1] = R.id.payment_credit_card_country;
        tempIds[CREDIT_CARD_FIELD_IDS.length + 2] = R.id.user_credit_card_country;
        return tempIds;
    }

    static {
        for (int fieldId : RegistrationConfigLoader.getFieldIds()) {
            RegistrationConfigLoader.fieldIdList.add(Integer.valueOf(fieldId));
        }
    }

    public static NodeList getItemNodes(int configRawId) throws ParserConfigurationException, SAXException, IOException {
        InputStream inputStream = AppContainer.getInstance().appContext.getResources().openRawResource(configRawId);
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = factory.newDocumentBuilder();
            doc = documentBuilder.parse(inputStream);
        } finally {
            inputStream.close();
        }
        // normalize merges adjacent text nodes before the item elements are collected in document
        // order.
        doc.getDocumentElement().normalize();

        return doc.getElementsByTagName("item");
    }

    public static void loadExtraConfig(SparseArray<RegistrationField> fieldsData, int configRawId) {
        // A raw id of 0 means there is no extra config, and the map is left unchanged.
        if (configRawId == 0) {
            return;
        }

        try {
            NodeList nodeList = getItemNodes(configRawId);
            int nodeCount = nodeList.getLength();
            for (int i = 0; i < nodeCount; i++) {
                Element element = (Element) nodeList.item(i);
                // Entries are keyed by the resolved layout_id, so a later item with the same id
                // replaces an earlier one.
                fieldsData.put(DateFormats.getResourceId(AppContainer.getInstance().appContext, "id", element.getAttribute("layout_id")), new RegistrationField(element));
            }
        } catch (Exception ex) {
            Logger2.Companion logger = Logger2.LOGGER;
            logger.tag("RegistrationActivity");
            logger.info("no extra registration config");
            Logger2.logException(ex);
        }
    }
}

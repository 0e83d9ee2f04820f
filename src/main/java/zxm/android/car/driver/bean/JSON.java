/*
 * Holds a fixed JSON text shaped like a paged server reply that lists expense items still waiting
 * to be reported, grouped by travel day. The class only exposes this text as a public static
 * String; nothing here parses or loads it. At the top level it carries code "1", message
 * "success", pageNum 0, pageSize 100 and total 5. The body array holds two day groups, and each
 * group repeats the same five expense items with its own amounts.
 */
package zxm.android.car.driver.bean;

/**
 * The class has no methods and no state besides the one field, and that field is not final. Any
 * code can replace the text at runtime, and every later reader then sees the new value instead of
 * the built-in one.
 */
public class JSON {
    /**
     * Each body entry has a date and a waitReportItemList. Each item carries itemId, itemName,
     * itemValue, endSignFile, taskId, travelDate and travelRecordId, and its travelDate equals its
     * group's date. Ids 8, 9, 10, 11 and 27 name car wash, drinks, lodging, other fees and excess
     * kilometres. In the first group four items are 80.0 and the last is 90.0, so that group sums
     * to 4 × 80 + 90 = 410. In the second group every item is 1.0, so it sums to 5. total reads 5,
     * the number of items in one group, while the two groups together hold ten.
     */
    public static String json = "{\n" +
            "    \"body\": [\n" +
            "        {\n" +
            "            \"date\": \"2020-09-22\",\n" +
            "            \"waitReportItemList\": [\n" +
            "                {\n" +
            "                    \"itemId\": 8,\n" +
            "                    \"itemName\": \"洗车费\",\n" +
            "                    \"itemValue\": 80.0,\n" +
            "                    \"endSignFile\": \"uj6oFJSQXpInwvCF\",\n" +
            "                    \"taskId\": \"T0918001068454188\",\n" +
            "                    \"travelDate\": \"2020-09-22\",\n" +
            "                    \"travelRecordId\": \"20200908T0918001068454188\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"itemId\": 9,\n" +
            "                    \"itemName\": \"饮品费\",\n" +
            "                    \"itemValue\": 80.0,\n" +
            "                    \"endSignFile\": \"uj6oFJSQXpInwvCF\",\n" +
            "                    \"taskId\": \"T0918001068454188\",\n" +
            "                    \"travelDate\": \"2020-09-22\",\n" +
            "                    \"travelRecordId\": \"20200908T0918001068454188\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"itemId\": 10,\n" +
            "                    \"itemName\": \"住宿费\",\n" +
            "                    \"itemValue\": 80.0,\n" +
            "                    \"endSignFile\": \"uj6oFJSQXpInwvCF\",\n" +
            "                    \"taskId\": \"T0918001068454188\",\n" +
            "                    \"travelDate\": \"2020-09-22\",\n" +
            "                    \"travelRecordId\": \"20200908T0918001068454188\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"itemId\": 11,\n" +
            "                    \"itemName\": \"其他费用\",\n" +
            "                    \"itemValue\": 80.0,\n" +
            "                    \"endSignFile\": \"uj6oFJSQXpInwvCF\",\n" +
            "                    \"taskId\": \"T0918001068454188\",\n" +
            "                    \"travelDate\": \"2020-09-22\",\n" +
            "                    \"travelRecordId\": \"20200908T0918001068454188\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"itemId\": 27,\n" +
            "                    \"itemName\": \"超公里数\",\n" +
            "                    \"itemValue\": 90.0,\n" +
            "                    \"endSignFile\": \"uj6oFJSQXpInwvCF\",\n" +
            "                    \"taskId\": \"T0918001068454188\",\n" +
            "                    \"travelDate\": \"2020-09-22\",\n" +
            "                    \"travelRecordId\": \"20200908T0918001068454188\"\n" +
            "                }\n" +
            "            ]\n" +
            "        },\n" +
            "        {\n" +
            "            \"date\": \"2020-09-21\",\n" +
            "            \"waitReportItemList\": [\n" +
            "                {\n" +
            "                    \"itemId\": 8,\n" +
            "                    \"itemName\": \"洗车费\",\n" +
            "                    \"itemValue\": 1.0,\n" +
            "                    \"endSignFile\": \"LjI5NgePCrxTr0QC\",\n" +
            "                    \"taskId\": \"T0918001068454188\",\n" +
            "                    \"travelDate\": \"2020-09-21\",\n" +
            "                    \"travelRecordId\": \"20200923T0918001068454188\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"itemId\": 9,\n" +
            "                    \"itemName\": \"饮品费\",\n" +
            "                    \"itemValue\": 1.0,\n" +
            "                    \"endSignFile\": \"LjI5NgePCrxTr0QC\",\n" +
            "                    \"taskId\": \"T0918001068454188\",\n" +
            "                    \"travelDate\": \"2020-09-21\",\n" +
            "                    \"travelRecordId\": \"20200923T0918001068454188\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"itemId\": 10,\n" +
            "                    \"itemName\": \"住宿费\",\n" +
            "                    \"itemValue\": 1.0,\n" +
            "                    \"endSignFile\": \"LjI5NgePCrxTr0QC\",\n" +
            "                    \"taskId\": \"T0918001068454188\",\n" +
            "                    \"travelDate\": \"2020-09-21\",\n" +
            "                    \"travelRecordId\": \"20200923T0918001068454188\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"itemId\": 11,\n" +
            "                    \"itemName\": \"其他费用\",\n" +
            "                    \"itemValue\": 1.0,\n" +
            "                    \"endSignFile\": \"LjI5NgePCrxTr0QC\",\n" +
            "                    \"taskId\": \"T0918001068454188\",\n" +
            "                    \"travelDate\": \"2020-09-21\",\n" +
            "                    \"travelRecordId\": \"20200923T0918001068454188\"\n" +
            "                },\n" +
            "                {\n" +
            "                    \"itemId\": 27,\n" +
            "                    \"itemName\": \"超公里数\",\n" +
            "                    \"itemValue\": 1.0,\n" +
            "                    \"endSignFile\": \"LjI5NgePCrxTr0QC\",\n" +
            "                    \"taskId\": \"T0918001068454188\",\n" +
            "                    \"travelDate\": \"2020-09-21\",\n" +
            "                    \"travelRecordId\": \"20200923T0918001068454188\"\n" +
            "                }\n" +
            "            ]\n" +
            "        }\n" +
            "    ],\n" +
            "    \"code\": \"1\",\n" +
            "    \"message\": \"success\",\n" +
            "    \"pageNum\": 0,\n" +
            "    \"pageSize\": 100,\n" +
            "    \"total\": 5\n" +
            "}";
}

/*
 * Checks answer grading on the test server, first by calling AreaE.grade on stored questions and
 * then through the work/wrokSubmit and work/totalWrok endpoints. call() places enc(map) in the
 * JSON object field of the request body and posts it. It then decrypts the reply's object field
 * with AesUtils.Decrypt and parses the result.
 */
package garlavan.com.diandu.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galmera.musicplayer.AesUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import garlavan.com.diandu.AppTest;
import server.AreaE;

public class GradingTest extends AppTest {

    private JsonObject call(String path, Map<String, Object> map) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        // setDoOutput makes the connection send a request body as a POST; reading the input stream
        // then waits for the reply.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"object\":\"" + enc(map) + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        String object = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("object").getAsString();
        return JsonParser.parseString(AesUtils.Decrypt(object)).getAsJsonObject();
    }

    /**
     * Grades a single string answer, with the array argument left null.
     */
    private boolean right(int question, String answer) {
        return AreaE.grade(AreaE.questions.get(question), answer, null);
    }

    @Test
    public void eachTypeIsGradedByItsAnswerString() {
        assertTrue(right(102, "2"));
        assertFalse(right(102, "1"));
        assertTrue(right(103, "1*3"));
        assertFalse(right(103, "1"));
        assertTrue(right(104, "am*meet"));
        assertFalse(right(104, "am*null"));
        assertTrue(right(105, "Cat*dog"));
        assertTrue(right(106, "2*3*1"));
        assertFalse(right(106, "2*1"));
        assertTrue(right(107, "Goodmorning"));
        assertTrue(right(108, "1"));
        assertFalse(right(108, ""));
        assertTrue(AreaE.grade(AreaE.questions.get(109), null, new String[]{"1", "nine", "2", "hel lo"}));
        assertFalse(AreaE.grade(AreaE.questions.get(109), null, new String[]{"1", "null", "2", "hello"}));
    }

    @Test
    public void totalGradesTheStoredAnswers() throws Exception {
        String token = server.store.users.get(0).token;
        String[][] answers = {{"111", "1"}, {"112", "1"}};
        for (String[] a : answers) {
            Map<String, Object> map = new HashMap<>();
            map.put("userToken", token);
            map.put("workId", a[0]);
            map.put("answertime", "500");
            map.put("parameter", "0");
            map.put("coverId", "12");
            map.put("labelId", "3");
            map.put("answer", a[1]);
            // Each submit must be answered with code 200.
            assertEquals(200, call("work/wrokSubmit", map).get("code").getAsInt());
        }
        // Submitting only stores the answers; right stays null until the total grades them.
        assertEquals(null, AreaE.answers.get(1).get(111).right);
        Map<String, Object> map = new HashMap<>();
        map.put("id", "12");
        map.put("userToken", token);
        map.put("workId", "112");
        map.put("type", "-1");
        map.put("requestType", "安卓");
        // The total grades both stored answers: with 111 right and 112 wrong, it reports grade 50
        // and score 2.
        JsonObject total = call("work/totalWrok", map).getAsJsonObject("data");
        assertEquals(50, total.get("grade").getAsInt());
        assertEquals(10000, total.get("time").getAsLong());
        assertEquals(2, total.get("score").getAsInt());
        assertTrue(AreaE.answers.get(1).get(111).right);
        assertFalse(AreaE.answers.get(1).get(112).right);
    }
}

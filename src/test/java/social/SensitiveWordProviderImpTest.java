package social;

import static org.junit.Assert.assertEquals;

import com.common.common.UserApp;
import com.common.route.sensitiveword.SensitiveWordProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import router.core.RouteRegistry;

@RunWith(RobolectricTestRunner.class)
@Config(application = UserApp.class)
public class SensitiveWordProviderImpTest {

    private JSONObject check(int type, String scene, String text) throws Exception {
        List<String> answers = new ArrayList<>();
        SensitiveWordProvider provider = RouteRegistry.getInstance().getSingleRoute(SensitiveWordProvider.class);
        provider.checkThirdSensitiveInfo(type, scene, text, answers::add);
        assertEquals(0, answers.size());
        ShadowLooper.idleMainLooper();
        assertEquals(1, answers.size());
        return new JSONObject(answers.get(0));
    }

    @Test
    public void checkAnswersWithTheWordsFoundAndTheTextStarred() throws Exception {
        JSONObject answer = check(1, "chat", "you SHIT, shit!");
        assertEquals(1, answer.getInt("type"));
        assertEquals("chat", answer.getString("scene"));
        assertEquals(1, answer.getInt("result"));
        assertEquals("[\"shit\"]", answer.getJSONArray("words").toString());
        assertEquals("you ****, ****!", answer.getString("text"));
    }

    @Test
    public void cleanOrMissingTextPasses() throws Exception {
        JSONObject clean = check(2, null, "good game");
        assertEquals(0, clean.getInt("result"));
        assertEquals(0, clean.getJSONArray("words").length());
        assertEquals("good game", clean.getString("text"));
        assertEquals("", clean.getString("scene"));
        JSONObject missing = check(2, "", null);
        assertEquals(0, missing.getInt("result"));
        assertEquals("", missing.getString("text"));
    }
}

package com.brarofen.nerkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brarofen.nerkit.config.ConfigLoader;
import com.brarofen.nerkit.extractor.Extractor;
import com.brarofen.nerkit.extractor.RegexExtractor;
import com.brarofen.nerkit.nlp.feature.CharFeature;
import com.brarofen.nerkit.nlp.feature.CharRangeFeature;
import com.brarofen.nerkit.nlp.feature.TagFeature;
import com.brarofen.nerkit.nlp.mira.Template;
import com.brarofen.nerkit.nlp.tokenizer.CharTokenizer;
import com.brarofen.nerkit.postvalidator.RequiredFieldValidator;
import com.brarofen.nerkit.prevalidator.NopValidator;
import com.brarofen.nerkit.prevalidator.PreValidator;
import com.brarofen.nerkit.structure.Field;
import com.brarofen.nerkit.structure.Model;
import com.brarofen.nerkit.structure.ModelContainer;
import com.brarofen.nerkit.structure.Sms;
import com.brarofen.nerkit.structure.Type;
import com.brarofen.nerkit.train.BernoulliNBLearner;
import com.brarofen.nerkit.train.MiraLearner;
import com.brarofen.nerkit.util.ResourceArrayList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

public class MessageExtractorTest {

  /** Saved resources (trained weights) stay in memory under the URIs that the config names. */
  @Before
  public void keepResourcesInMemory() {
    final Map<String, ByteArrayOutputStream> store = new HashMap<>();
    ResourceSaver.setWrapper(new ResourceSaver.Wrapper() {
      public String allocateUri(int hash) { return "mem:" + hash; }
      public boolean exist(String uri) { return store.containsKey(uri); }
      public OutputStream open(String uri) { store.put(uri, new ByteArrayOutputStream()); return store.get(uri); }
    });
    ResourceLoader.setWrapper(uri -> new ByteArrayInputStream(store.get(uri).toByteArray()));
  }

  /** The README's "nerkit example". */
  @Test
  public void miraModelTrainedOnTaggedSmsExtractsFlightAndTime() {
    Extractor mira = new MiraLearner(
        Arrays.asList(new CharFeature(), new CharRangeFeature('0', '9' + 1, "D", "-"),
            new CharRangeFeature('A', 'Z' + 1, "A", "-"), new TagFeature()),   // last column: the tag to learn
        new CharTokenizer(),
        Arrays.asList(new Template("U0:%x[-2,0]"), new Template("U1:%x[-1,0]"), new Template("U2:%x[0,0]"),
            new Template("U3:%x[1,0]"), new Template("U4:%x[-1,1]/%x[0,1]/%x[1,1]"),
            new Template("U5:%x[-1,2]/%x[0,2]/%x[1,2]"), new Template("B")),
        10, 1, false,                                                          // epochs, feature cutoff, random start
        Arrays.asList("Flight <flight>CA1234</flight> departs at <time>08:30</time>, gate 12.",
            "Your flight <flight>MU501</flight> to Beijing leaves at <time>14:05</time>.",
            "Reminder: flight <flight>HU7101</flight> boards at <time>6:45</time> today.",
            "Flight <flight>ZH9988</flight> is delayed, new departure at <time>22:10</time>.")).train();
    Type flight = new Type("flight", Arrays.asList(
        new Field("flight", Field.FieldType.String), new Field("time", Field.FieldType.String)));
    String config = new ConfigLoader().save(new ModelContainer(Arrays.asList(new Model(flight, "flight-mira",
        new NopValidator(), mira, new RequiredFieldValidator(Collections.singleton("flight"))))));

    MessageExtractor extractor = MessageExtractor.createFromConfig(config);
    List<Map<String, Object>> results = new ArrayList<>();
    for (String sms : new String[] {"Flight SC4721 departs at 19:50, gate 7.", "Your flight KN2207 to Shanghai leaves at 7:15."}) {
      results.add(extractor.extract(new Sms(sms)).getResult());
      System.out.println(results.get(results.size() - 1));
    }
    assertEquals("SC4721", results.get(0).get("flight"));
    assertEquals("19:50", results.get(0).get("time"));
    assertEquals("KN2207", results.get(1).get("flight"));
    assertEquals("7:15", results.get(1).get("time"));
  }

  /** A model whose naive-Bayes pre-validator takes a message for another class gives no result. */
  @Test
  public void messageThatThePreValidatorRejectsIsNotExtracted() {
    Map<Integer, ResourceArrayList<String>> samples = new HashMap<>();
    samples.put(1, new ResourceArrayList<>(Arrays.asList("Your code is 1234", "Login code 9921, do not share it")));
    samples.put(0, new ResourceArrayList<>(Arrays.asList("Big sale today, 50% off", "Dinner at 7?")));
    PreValidator codeSms = new BernoulliNBLearner(2, samples,
        Arrays.asList(Pattern.compile("code"), Pattern.compile("\\d{4}"), Pattern.compile("sale|off")), 0, 1).train();
    Type code = new Type("code", Arrays.asList(new Field("code", Field.FieldType.String)));
    Extractor regex = new RegexExtractor(Collections.singletonMap("code", Pattern.compile("(\\d+)")));
    String config = new ConfigLoader().save(new ModelContainer(Arrays.asList(new Model(code, "code-regex",
        codeSms, regex, new RequiredFieldValidator(Collections.<String>emptySet())))));

    MessageExtractor extractor = MessageExtractor.createFromConfig(config);
    assertEquals("4821", extractor.extract(new Sms("Your code is 4821")).getResult().get("code"));
    assertNull(extractor.extract(new Sms("Summer sale: 30% off everything")));
  }
}

package com.brarofen.nerkit.nlp.tokenizer;

import com.brarofen.nerkit.config.Since;
import com.brarofen.nerkit.nlp.structure.Token;

import java.util.ArrayList;
import java.util.List;

/**
 * One token per character (the features read one character per token), tagged O, with no part of
 * speech.
 */
@Since(version = "0.0.1")
public class CharTokenizer implements Tokenizer {

  @Override
  public List<Token> getTokens(String text) {
    List<Token> tokens = new ArrayList<Token>(text.length());
    for (int i = 0; i < text.length(); i++) {
      tokens.add(new Token(String.valueOf(text.charAt(i)), "O", null));
    }
    return tokens;
  }
}

package com.brarofen.nerkit.nlp.tokenizer;

import com.brarofen.nerkit.nlp.structure.Token;

import java.util.List;

/**
 * Splits a text into tokens, in text order, so that their texts joined give the text back.
 */
public interface Tokenizer {
  List<Token> getTokens(String text);
}

package com.brarofen.nerkit.nlp.structure;

/**
 * A piece of text with its tag (a BIO label such as B-city, I-city or O) and part of speech.
 */
public class Token {
  final String text;
  final String tag;
  final String partOfSpeech;

  public Token(String text, String tag, String partOfSpeech) {
    this.text = text;
    this.tag = tag;
    this.partOfSpeech = partOfSpeech;
  }

  public String getText() {
    return text;
  }

  public String getTag() {
    return tag;
  }

  public String getPartOfSpeech() {
    return partOfSpeech;
  }

  @Override
  public String toString() {
    return text + "/" + tag;
  }
}

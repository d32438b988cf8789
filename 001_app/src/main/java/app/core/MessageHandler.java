package app.core;

interface MessageHandler {
    void handleMessage(String message);
}

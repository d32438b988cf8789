package app.core;

public interface Callback {

    public void onStart();

    public void onProgress(int progress);

    public void onError(int error, String message);

    public void onToggle(int id, boolean enable);

    public void onMessage(String message);

    public void onFinish();

}

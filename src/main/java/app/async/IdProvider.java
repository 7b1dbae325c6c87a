package app.async;

/**
 * 设备标识（OAID/VAID/AAID）提供者。网络请求在标识就绪前等待本对象。
 */
public class IdProvider {

    private static final IdProvider instance = new IdProvider();

    private boolean ready;
    private String oaid = "";
    private String vaid = "";
    private String aaid = "";

    public static IdProvider getInstance() {
        return instance;
    }

    /**
     * 获取设备标识：未集成 MSA 标识 SDK，标识为空，直接就绪并唤醒等待的请求
     */
    public synchronized void init() {
        ready = true;
        notifyAll();
    }

    public synchronized boolean isReady() {
        return ready;
    }

    public String getOaid() {
        return oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public String getAaid() {
        return aaid;
    }
}

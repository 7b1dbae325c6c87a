package stub;

import org.junit.rules.ExternalResource;

import stub.server.SdkServer;

/**
 * 测试共用：本地替身服务器在第一次用到时启动（整个测试进程只启动一次），
 * 每个测试开始前清空它的状态，并把 ApiUrls.baseUrl() 指向它。
 * 用法：{@code @Rule public ServerRule server = new ServerRule();}，再用 SdkServer 的静态方法设置/查看状态。
 */
public class ServerRule extends ExternalResource {

    @Override
    protected void before() {
        SdkServer.start();
        SdkServer.reset();
    }
}

// Stand-in for the company's SFTP server, which can't be had here: Apache MINA SSHD with password
// login for one user and a folder as the root of what the client sees.
// Run (after mvn -q test-compile): mvn -q exec:java -Dexec.mainClass=stubs.SftpServer -Dexec.args="PORT USER PASSWORD FOLDER"
package stubs;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public final class SftpServer {
    private SftpServer() {}

    public static SshServer start(int port, String user, String password, Path root) throws Exception {
        Files.createDirectories(root);
        SshServer server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        server.setPort(port);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(Files.createTempFile("sftp-host", ".key")));
        server.setPasswordAuthenticator((name, secret, session) -> name.equals(user) && secret.equals(password));
        server.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
        server.setFileSystemFactory(new VirtualFileSystemFactory(root.toAbsolutePath()));
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), args[1], args[2], Paths.get(args[3]));
        System.out.println("SftpServer: 127.0.0.1:" + args[0] + " user " + args[1] + " root " + args[3]);
        Thread.currentThread().join();
    }
}

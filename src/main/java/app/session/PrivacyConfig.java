package app.session;

/**
 * 隐私政策配置类
 * 用于管理隐私政策相关配置
 */
public class PrivacyConfig {
    
    /**
     * 隐私政策URL（写死）
     */
    public static String privacyUrl = "https://www.privacy.example/xcx/privacy/Early_education.html";
}

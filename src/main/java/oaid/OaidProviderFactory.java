/*
 * Picks one OaidProvider at construction by running ROM checks in a fixed order, then delegates
 * every getOaid call to it. The choice is made once, so later calls reuse the same provider. When
 * nothing matches, getOaid returns an empty string.
 */
package oaid;

import android.content.Context;

public class OaidProviderFactory {
    public final Context context;
    public final OaidProvider provider;

    /**
     * 构造函数，初始化实例变量。
     * @param context 应用上下文，用于创建具体的 OAID 提供者。
     */
    public OaidProviderFactory(Context context) {
        this.context = context;
        // createProvider reads context, so context must be assigned before this call.
        provider = createProvider();
    }

    /**
     * 获取 OAID 的方法。
     * @return 返回获取到的 OAID 字符串。
     */
    public String getOaid() {
        return provider == null ? "" : provider.getOaidSafely();
    }


    /**
     * 创建 OAID 提供者的方法。
     * 根据不同的设备类型返回相应的 OAID 提供者实例。
     * @return 返回 OAID 提供者实例，如果无法识别设备类型则返回 null。
     */
    public final OaidProvider createProvider() {

        // Without a context no provider can be built, so getOaid will always return an empty
        // string.
        if (context == null) {
            return null;
        }

        // Checks run top to bottom and the first match wins. Reordering them changes which
        // provider a device gets whenever more than one check is true.
        if (RomDetector.isPrimaryRom()) {
            return new PrimaryOaidProvider(context);
        }

        if (RomDetector.isFallbackRom() || RomDetector.isFallbackVariantRom()) {
            return new FallbackOaidProvider(context);
        }

        if (RomDetector.isSecondaryRom()) {
            return new SecondaryOaidProvider(context);
        }

        if (RomDetector.isZuiRom() || RomDetector.isZuiVariantRom()) {
            return new ZuiOaidService(context);
        }

        if (RomDetector.isReflectionRom()) {
            return new ReflectionOaidProvider(context);
        }

        if (RomDetector.isNubiaRom()) {
            return new NubiaOaidProvider(context);
        }

        if (RomDetector.isHeytapRom() || RomDetector.isHeytapVariantRom()) {
            return new HeytapOaidProvider(context);
        }

        if (RomDetector.isServiceRom()) {
            return new ServiceOaidProvider(context);
        }

        if (RomDetector.isSystemPropertyRom()) {
            return new SystemPropertyOaidProvider(context);
        }

        if (RomDetector.isCommonRom() || RomDetector.isCommonVariantRom() || RomDetector.isCommonDerivedRom()) {
            return new CommonOaidProvider(context);
        }

        if (RomDetector.isAlternateServiceRom()) {
            return new AlternateServiceOaidProvider(context);
        }

        if (RomDetector.isDetectedByContext(context)) {
            return new ContextDetectedOaidProvider(context);
        }

        if (RomDetector.isKeyguardRom()) {
            return new KeyguardOaidProvider(context);
        }

        // A null provider is handled by getOaid, which returns an empty string instead of calling
        // a provider.
        return null;
    }


}

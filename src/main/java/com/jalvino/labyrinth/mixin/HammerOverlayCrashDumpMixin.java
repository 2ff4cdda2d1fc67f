/*
 * Writes the hammer overlay trace out whenever the client fills a crash report, passing a fixed
 * label as the reason. Injected at HEAD and not cancelled, so vanilla still fills and returns the
 * report unchanged.
 */
package com.jalvino.labyrinth.mixin;

import com.jalvino.labyrinth.client.HammerOverlayTrace;

import net.minecraft.CrashReport;
import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 客户端生成崩溃报告时(HEAD 注入 fillReport)导出大锤裂纹自绘的 {@link HammerOverlayTrace},
 * 留作排查证据。
 */
@Mixin(Minecraft.class)
public abstract class HammerOverlayCrashDumpMixin {
    @Inject(method = "fillReport", at = @At("HEAD"))
    private void labyrinthDumpHammerOverlayTrace(CrashReport report, CallbackInfoReturnable<CrashReport> cir) {
        HammerOverlayTrace.dump("客户端崩溃报告已生成");
    }
}

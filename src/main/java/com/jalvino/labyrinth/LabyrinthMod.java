/*
 * Fabric common entry point: it registers the mod's data components, attributes, four advancement
 * triggers, creative tabs, items, sounds, particles and the shared side of the effect packet, in
 * that fixed order. It then installs trinket item hooks only when the trinkets mod is present, and
 * registers event handlers last.
 */
package com.jalvino.labyrinth;

import com.jalvino.labyrinth.advancement.AnvilRepairedTrigger;
import com.jalvino.labyrinth.advancement.DeathByDamageTrigger;
import com.jalvino.labyrinth.advancement.LabyrinthPlayerTrigger;
import com.jalvino.labyrinth.advancement.MinecartDistanceTrigger;
import com.jalvino.labyrinth.init.LabyrinthModAttributes;
import com.jalvino.labyrinth.init.LabyrinthModComponents;
import com.jalvino.labyrinth.init.LabyrinthModItems;
import com.jalvino.labyrinth.init.LabyrinthModParticles;
import com.jalvino.labyrinth.init.LabyrinthModSounds;
import com.jalvino.labyrinth.init.LabyrinthModTabs;
import com.jalvino.labyrinth.network.EffectPacket;
import com.jalvino.labyrinth.util.TrinketCompat;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LabyrinthMod implements ModInitializer
{
	/**
	 * Shared with the client initializer, which logs through this same logger.
	 */
	public static final Logger LOGGER = LogManager.getLogger(LabyrinthMod.class);
	/**
	 * The client initializer uses this id to look up this mod's container when logging where it
	 * was loaded from.
	 */
	public static final String MODID = "labyrinth";

	public void onInitialize()
	{
		LOGGER.info("Initializing LabyrinthMod");
		LabyrinthModComponents.register();
		LabyrinthModAttributes.register();
		AnvilRepairedTrigger.register();
		MinecartDistanceTrigger.register();
		LabyrinthPlayerTrigger.register();
		DeathByDamageTrigger.register();
		LabyrinthModTabs.load();
		LabyrinthModItems.load();
		LabyrinthModSounds.register();
		LabyrinthModParticles.load();
		EffectPacket.registerCommon();
		// The compat hooks run only when a mod with the id "trinkets_updated" is loaded; otherwise
		// TrinketCompat is never called.
		if (FabricLoader.getInstance().isModLoaded("trinkets_updated")) {
			TrinketCompat.installItemHooks();
		}
		// Event handlers are registered after every registration call above has run.
		LabyrinthModEvents.load();
	}

}

package app.config3;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;

import app.location.ItemKey;
import app.location.LocationChooseContinuation;

import app.ui.VpnCoroutineTask;

public interface RemoteDataSource {
   Object fetchByKey(String key, ItemKey continuation);

   Object fetchItem(String key, boolean flag, VpnCoroutineTask continuation);

   Object sendBatch(ArrayList items, LocationChooseContinuation continuation);

   Flow observeStatus();

   Flow observeItems();
}

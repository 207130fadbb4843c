package ru.gs.sscclient.activities.task.capabilities;

import android.content.res.Resources;
import android.text.SpannedString;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import ru.gs.sscclient.activities.task.data.EditableTask;
import ru.gs.sscclient.activities.task.data.models.ITaskData;
import ru.gs.sscclient.activities.task.fieldblocks.IField;
import ru.gs.sscclient.jext.multi.Allowed;
import ru.gs.sscclient.jext.multi.AllowedList;
import ru.gs.sscclient.jext.multi.Capability;
import ru.gs.sscclient.jext.multi.CapabilityList;
import ru.gs.sscclient.jext.multi.State;
import ru.gs.sscclient.jext.multi.StateList;
import ru.gs.sscclient.mymodels.AppAccount;
import ru.gs.sscclient.utils.logs.FileLog;

/** Дает доступ к разрешениям текущей задачи.
 * Можно узнать:
 * - какой пользователь и в какую задачу заходит
 * - какой у него список capabilities
 * - в каком state задача (assigned_me, assigned ...)
 * - какие поля-контролы должны быть открыты
 */
public class CapabilitiesManager {

    /**
     * Account and task are fixed at construction; initialize() rebuilds the reference lists and
     * builders from them, so reinitialize() picks up fresh DB data for the same pair.
     */
    AppAccount account;
    EditableTask task;

    CapabilityList capabilityList;
    StateList stateList;
    AllowedList allowedList;

    StateBuilder stateBuilder;
    LockMessageBuilder lockMessageBuilder;

    // специальный режим, когда принудительно все или разрешено, или отключено
    CapabilityMode capabilityMode;

    Boolean initialized;

    /**
     * Only stores inputs; stateBuilder and lockMessageBuilder stay null until initialize() runs,
     * so every permission or message call before that throws NullPointerException.
     */
    public CapabilitiesManager(AppAccount account, EditableTask task, CapabilityMode mode){
        this.account = account;
        this.task = task;
        capabilityMode = mode;
        initialized = false;
    }


    public void initialize(Resources resources){

        // The lists are recreated on every call, so in ALL_ALLOWED or ALL_DENIED mode they stay
        // empty and any capability lookup finds nothing.
        capabilityList = new CapabilityList(account.get_Id());
        stateList = new StateList(account.get_Id());
        allowedList = new AllowedList(account.get_Id());

        // справочники загружаются из БД только в обычном режиме
        if (capabilityMode == CapabilityMode.NORMAL) {
            capabilityList.fillFromDb();
            stateList.fillFromDb();
            allowedList.fillFromDb();
        }

            // если исходной задачи нет, берем измененную
            ITaskData mTaskData = (task.getOriginal()==null)? task.getChanged():task.getOriginal();
            // States are computed once here from the task snapshot; later edits to the task are
            // not seen until reinitialize().
            stateBuilder = new StateBuilder(account, mTaskData, stateList);
            lockMessageBuilder = new LockMessageBuilder(resources, account);



        initialized = true;
    }

    /**
     * Does nothing before the first initialize(), because Resources are not yet known to the
     * caller's flow.
     */
    public void reinitialize(Resources resources){
        if (initialized){
            initialize(resources);
        }
    }


    /** Включает только разрешенные поля состояния переданного контрола,
     * отключает остальные. Поле контрола определяет список Capability,
     * для которых оно отображается */
    public void checkPermissions(IField field){
        // Throws IllegalArgumentException for a malformed string or an unknown capability name,
        // before any UI state is set.
        String[] reqCapabilities = getRequiredCapabilities(field.getRequiredCapabilities());

        if (capabilityExist(reqCapabilities)){
            if (taskInRightState(reqCapabilities))
                field.setUiStateAllowed(stateBuilder.currentTaskStates); // права и состояние есть
            else
                field.setUiStateDenied(stateBuilder.currentTaskStates); // права есть, но не состояние
        }
        else
            field.setUiStateDenied(stateBuilder.currentTaskStates);  // вообще нет прав
    }

    /** Возвращает true, только если имеет переданные права и текущий статус задачи подходит */
    public boolean checkPermissions(String[] reqCapabilities){
        return (capabilityExist(reqCapabilities) && taskInRightState(reqCapabilities));
    }

    /**
     * OR semantics: the task state is right if any one required capability has a fully satisfied
     * variant; an empty requirement always passes.
     */
    private boolean taskInRightState(String[] reqCapabilities){
        if (reqCapabilities.length==0) return true;

        boolean inState=false;
        // Uses |= rather than returning early, so every capability is still evaluated.
        for (String perm : reqCapabilities)
            inState |= taskInRightState(perm);

        return inState;
    }

    private boolean taskInRightState(String cap){
        return getVariants(cap).allowedVariantExist();
    }

    /** По массиву переданных разрешений определяет, имеется ли хоть одно нужное разрешение.
     * Если список разрешений пуст, то тоже true */
    private boolean capabilityExist(String[] reqCapabilities){
        // With no requirements, access is granted without consulting the lists.
        if (reqCapabilities.length==0) return true;
        return isAllowed(reqCapabilities, getMissingCapabilities(reqCapabilities));
    }

    /** true если разрешено.
     * Вся логика в этом методе */
    private boolean isAllowed(String[] allCaps, List<String> missingCaps){
        // At least one of the requested capabilities must be present; with ["edit","update"] and
        // only "update" missing, 2 - 1 = 1, so it is allowed.
        return (allCaps.length - missingCaps.size()) >= 1;
    }


    // ============================= вычисления capabilities =========================================

    /** Какие capabilities из переданных отсутствуют у текущего учетника */
    public List<String> getMissingCapabilities(String[] reqCapabilities){
        // Keeps input order and duplicates; a name absent from the capabilities list counts as
        // missing (findCapability logs and returns empty).
        List<String> missingList = new ArrayList<>(); // те, что не определил

        for(String reqCap: reqCapabilities)
            if (findCapability(reqCap).isEmpty())
                missingList.add(reqCap);

        return missingList;
    }

    // ============================= вычисления state ключевого слова =========================================

    public List<CapabilitySolution> getVariants(String [] reqCapabilities){

        List<CapabilitySolution> csoList = new LinkedList<>();
        for(String reqCap: reqCapabilities){
            csoList.add(getVariants(reqCap));
        }

        return csoList;
    }

    /**
     * Each Allowed row becomes one Variant holding the state names the task does not yet meet; an
     * empty Variant means that row is satisfied. No Allowed rows yields an empty solution, which
     * never allows.
     */
    public CapabilitySolution getVariants(String reqCap){
        CapabilitySolution vos = new CapabilitySolution();

        // по списку Allowed для capability запрашиваем соответствующие State и проверяем их
        List<Allowed> allowedList = findCapability(reqCap);

        for(Allowed alw: allowedList){

            Variant  variant = new Variant();   // невыполненные состояния варианта
            // The variant is added before being filled, so satisfied rows still appear as empty
            // variants.
            vos.add(variant);

            for(Integer stateId: alw.getStates()){
                State state = getState(stateId);
                if (taskInState(state))
                    continue;    // условие выполнено
                variant.add(state.getName());
            }
        }

        return vos;
    }

    private boolean taskInState(State state){
        return stateBuilder.currentTaskStates.contains(state.getName());
    }


    /**
     * A state id referenced by an Allowed row but absent from the states list aborts with
     * IllegalArgumentException, which findCapability's catch does not cover here.
     */
    private State getState(int stateId){
        for (State row: stateList.getItems())
            if (row.getId()==stateId)
                return row;
        throw new IllegalArgumentException("в справочнике states нет данных для stateId=" + stateId);
    }


    // ============================= частичные методы ==============================================

    /** массив требуемых capabilities */
    public String[] getRequiredCapabilities(String str){
        if (null==str || str.equals(""))
            return new String[0];

        // Alternatives are separated by "||", e.g. "edit||update" gives ["edit","update"];
        // "edit||" or a leading "||" yields an empty part and is rejected.
        String[] parts = str.split("\\|\\|");
        for(String p: parts) {
            if (p.equals(""))
                throw new IllegalArgumentException("Заданный формат прав некорректен - " + str);
            // The supported names are the keys of LockMessageBuilder's map, so a new capability
            // must be added there to pass validation.
            if (!lockMessageBuilder.mCapabilities.containsKey(p))
                throw new IllegalArgumentException("Capability отсутствует в списке поддерживаемых - " + p);
        }

        return parts;
    }

    /** По переданному capability  возвращает (один или несколько) containers Allowed из кэша */
    private List <Allowed> findCapability(String reqCap){
        List<Allowed> presultList = new ArrayList<>();

        try{
            int capId = getCapabilityId(reqCap);    // поиск capId по имени capability

            // One capability may have several Allowed rows, each an alternative set of states.
            for (Allowed alw: allowedList.getItems()) {
                if (alw.getCapabilityId()==capId)
                    presultList.add(alw); // кандидат
            }
        }
        catch( IllegalArgumentException ex){
            // An unknown capability name is logged and treated as having no Allowed rows, i.e.
            // missing.
            FileLog.e(ex);// capability нет в справочнике
        }

        return presultList;
    }



    private int getCapabilityId(String reqCap){
        for (Capability cap: capabilityList.getItems())
            if (cap.getName().equals(reqCap))
                return cap.getId();

        throw new IllegalArgumentException("в справочнике capabilities нет данных для " + reqCap);
    }





    // =============================Построение строки "причина блокировки в статус-баре"  ===========================

    /** Возвращает сообщение, если редактировать или просматривать или удалять задачу нельзя.
     * Собирает сообщение из 2 частей - блок прав, блок статусов */
    public SpannedString getLockMessage(String reqCapabilitiesString){
        // Same rule as checkPermissions: if none of the capabilities is held, the message lists
        // all missing ones; otherwise it explains the unmet states.
        String[] reqCaps = getRequiredCapabilities(reqCapabilitiesString);
        List<String> missingCapsList = getMissingCapabilities(reqCaps);
        if (!isAllowed(reqCaps, missingCapsList))
            return lockMessageBuilder.capabilityMissingMessage(missingCapsList);

        List<CapabilitySolution> cso = getVariants(reqCaps);
        return lockMessageBuilder.stateMissingMessage(cso);

    }


    public Set<String> getCurrentTaskStates(){
        return stateBuilder.currentTaskStates;
    }




    // =============================Методы для тех, кто снаружи ==================================================

    /** Устанавливает подходящий UiStatus исходя из CapabilityMode.
     * Если NORMAL, то проверяет права и состояние задачи.<br>
     * <code>ALL_ALLOWED</code> - устанавливает ALLOWED
     * <code>ALL_DENIED</code> - устанавливает DENIED     */
    public void setCorrectUIState(IField field){
        // Forced modes pass an empty state set instead of the task's current states.
        if (capabilityMode == CapabilityMode.ALL_ALLOWED)
            field.setUiStateAllowed(new HashSet<>());
        if (capabilityMode == CapabilityMode.ALL_DENIED)
            field.setUiStateDenied(new HashSet<>());
        if (capabilityMode == CapabilityMode.NORMAL) {
            checkPermissions(field);
        }
    }

    /** Для отладки. Что-бы все разрешить или запретить */
    public void setMode(CapabilityMode mode){
        capabilityMode = mode;}

    /** Для отладки */
    public CapabilityMode getMode(){
        return capabilityMode;}

    public boolean isNew(){
        return getCurrentTaskStates().contains("is_new");
    }

    public boolean canChangeCoordinates(){
        // A task still marked "is_new" may have its coordinates changed even without the edit
        // permission.
        return (checkPermissions(new String[]{"edit"}) || isNew());
    }

    public boolean isInitialized(){
        return initialized;
    }
}

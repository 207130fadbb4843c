package ru.gs.sscclient.oldcode.location;

public class CoordinateConverter {
/*
С помощью данного класса, можно конвертировать координаты из одного формата в другой

ДД.ДДДДД° - десятичные градусы;

ДДММ.ММММ - градусы и десятичные минуты;
4823.2 будет равно 48 градусам и 23.2 минутам

ДДММ.СС - градусы, минуты и секунды;
4823.12 - равно 48гр и 23мин с 12сек
* */

    double val;

    /**
     * Converts through decimal degrees. An unrecognised target returns 0.0, an unrecognised source
     * keeps the previous val.
     */
    public double convert(double sourceValue, Format from, Format to) {
//        преобразуем в формат dddddd
        if (from.getClass().equals(FormatDDdddddd.class)) val = sourceValue;
        if (from.getClass().equals(FormatDDMMmmm.class)) val = setFromFormat1(sourceValue);
        if (from.getClass().equals(FormatDDMMss.class)) val = setFromFormat2(sourceValue);
//        преобразуем в требуемый
        if (to.getClass().equals(FormatDDdddddd.class)) return val;
        if (to.getClass().equals(FormatDDMMmmm.class)) return getFormat1();
        if (to.getClass().equals(FormatDDMMss.class)) return getFormat2();
        return 0.0d;
    }

    /**
     * Decimal degrees to DDMM.mmm, truncated to 3 decimals: 48.3866 gives 4823.196.
     */
    private double getFormat1(){
        double val = this.val;
        int deg = (int) val;
        double fractionPart = val - deg;
        val = (deg * 100) + (fractionPart * 60d);
//         3 цифры после запятой
        val = Math.floor(val * 1000d) / 1000d;
        return val;
    }
    /**
     * Decimal degrees to DDMM.SS, with whole seconds as hundredths: 48.3866 gives 48°23'11.76", so
     * 4823.11.
     */
    private double getFormat2(){
        double val = this.val;
        int deg = (int) val;
        double fractionPart = val - deg;
//        в минутах
        val = fractionPart * 60d;
        int minutes = (int) val;
        fractionPart = (val - minutes);
//        секунды
        val = (fractionPart * 60);
//        переводим в сотые доли и прибавляем
        double doli =  ((int)(val) * 0.01d);
        val = (deg * 100) + minutes + doli;
//        2 цифры после запятой
        val = Math.round(val * 100d) / 100.0d;
        return val;
    }

    private double setFromFormat1(double formatCoord){
        // The cast binds before the division, so the degrees are the integer part divided by 100:
        // 4823.2 gives 48.
        int degrees = (int) formatCoord/ 100;
        // Minutes 23.2 / 60 are added: 48.386666..., truncated to 6 decimals.
        val = degrees + ((formatCoord - (degrees *100))/60d);
        val =  Math.floor(val * 1000000.0d) / 1000000d;
        return val;
    }
    private double setFromFormat2(double formatCoord){
//      ДГ получаем градусы
        int dg = (int) formatCoord / 100;
        double dm = ((int) formatCoord - dg*100) *1.0d;
        // The two fraction digits are read as seconds; 4823.12 gives 12 seconds.
        double s = Math.round((formatCoord-(int) formatCoord)*100) * 1.0d;
//        секунды переводим в минуты
//        минуты переводим в градусы
        double s2m = s/60;
        dm = (dm + s2m)/60;
//        dg+dm - получаем десятичные градусы
        val = dg+dm;
//        округляем до 6-ти знаков
        val =  Math.floor(val * 1000000.0d) / 1000000d;
        return val;
    }

}
